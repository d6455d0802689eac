/*
 * State of the stand-in server (see StandInServer): seeded from stubs/server/data.json, whose
 * top-level names are this class's public fields, and changed by what the app posts.
 */
package standin.server;

import be.dratara.android.json.CustomJsonDateDeserializer;
import be.dratara.framework.client.model.Clocking;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;
import be.dratara.framework.client.model.SecurityResponse;
import be.dratara.framework.client.model.general.Appearance;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.framework.client.model.general.Config;
import be.dratara.framework.client.model.general.ErrorFilter;
import be.dratara.framework.client.model.general.Remark;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteInfo;
import be.dratara.framework.client.model.log.LogMessage;
import be.dratara.framework.client.model.personnel.Organogram;
import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestAbsentDefinition;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;
import be.dratara.framework.client.model.personnel.RequestFlow;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.framework.client.model.personnel.Position;
import be.dratara.framework.client.model.personnel.employee.Employee;
import be.dratara.framework.client.model.planning.AbsentModel;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.planning.RequestableAbsenceBase;
import be.dratara.framework.client.model.systemconfig.Language;
import be.dratara.framework.client.model.timerecording.CostCenter;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.framework.client.model.useraccount.LoginOptions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {

    /** The table whose records notes are, for files attached to them. */
    public static final int NOTE_TABLE = 484;

    /** The API version the server speaks; an app with another one is told it is incompatible. */
    public String apiVersion;
    /** Portal: customer number and PIN of each customer whose service this server is. */
    public List<Customer> customers = new ArrayList<>();
    /** Portal: the store link of the app release for each server API version. */
    public Map<String, String> releases = new LinkedHashMap<>();
    public LoginOptions loginOptions;
    /** A new password needs at least this many characters, a digit among them. */
    public int passwordMinLength;
    /** The server's messages, by name and then culture ("en", "nl", "fr", "de"). */
    public Map<String, Map<String, String>> messages = new LinkedHashMap<>();
    public List<User> users = new ArrayList<>();
    /** The security keys that are true for each role; all others are false. */
    public Map<String, List<String>> roles = new LinkedHashMap<>();
    public List<Employee> employees = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    /** The workbooks (a group's planning over a period) each user keeps. */
    public List<Workbook> workbooks = new ArrayList<>();
    /** The menu: one entry for each history token, with its text in each culture. */
    public List<MenuItem> menu = new ArrayList<>();
    public List<Config> config = new ArrayList<>();
    public List<Appearance> appearances = new ArrayList<>();
    public List<Language> languages = new ArrayList<>();
    public List<DayModel> dayModels = new ArrayList<>();
    /** Each employee's day model code for Monday to Sunday ("" for none), by employee ID. */
    public Map<String, List<String>> weekPlans = new LinkedHashMap<>();
    /** The organogram node and position each employee is planned on, by employee ID. */
    public Map<String, Post> posts = new LinkedHashMap<>();

    public List<Order> orders = new ArrayList<>();
    /** The time recording errors the overviews filter on; their codes name the errors of a day. */
    public List<ErrorFilter> errorFilters = new ArrayList<>();
    /** Remarks on an employee's day: the employee is the recordID, the day the remarkDT. */
    public List<Remark> remarks = new ArrayList<>();
    /** What each employee may take of each balance in a year, before absences and clockings. */
    public List<Entitlement> entitlements = new ArrayList<>();
    /** The note types the app can post, by note flow ID (the number ending a postnote token). */
    public Map<String, NoteInfo> noteInfos = new LinkedHashMap<>();

    /** The absence models, with the appearance their days show in. */
    public List<AbsentModel> absentModels = new ArrayList<>();
    /** The absences employees may request, each with the absent types and days it allows. */
    public List<RequestableAbsenceBase> requestableAbsences = new ArrayList<>();
    /** The rules of every employee's absence requests and clocking requests. */
    public RequestAbsentDefinition absentDefinition;
    public RequestClockingDefinitionBase clockingDefinition;
    /**
     * The request flows by kind ("absent", "clocking") with what they allow at most; an
     * employee's approvers are the managers of the employee's groups.
     */
    public Map<String, List<RequestFlow>> requestFlows = new LinkedHashMap<>();
    /** The operations of each order, by order ID. */
    public Map<String, List<ModelBase>> operations = new LinkedHashMap<>();
    /** The orders each employee is assigned to, by employee ID. */
    public Map<String, List<Integer>> employeeOrders = new LinkedHashMap<>();
    /** Products; the readable ones (canRead) are the resource "canreadproducts". */
    public List<ModelBase> products = new ArrayList<>();
    public List<CostCenter> costCenters = new ArrayList<>();
    public List<ModelBase> jobTrips = new ArrayList<>();

    @JsonIgnore
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Remember-me cookies, each for one login ID. */
    @JsonIgnore
    public final Map<String, String> cookies = new ConcurrentHashMap<>();
    /** Password reset codes sent by "mail", by login ID. */
    @JsonIgnore
    public final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    /** Clockings as they were accepted, one for each employee they apply to. */
    @JsonIgnore
    public final List<Punch> punches = new CopyOnWriteArrayList<>();
    @JsonIgnore
    public final List<LogMessage> log = new CopyOnWriteArrayList<>();
    @JsonIgnore
    public final List<RequestAbsentBase> absentRequests = new CopyOnWriteArrayList<>();
    @JsonIgnore
    public final List<RequestClockingBase> clockingRequests = new CopyOnWriteArrayList<>();
    /** Profile pictures (JPEG bytes) by employee ID. */
    @JsonIgnore
    public final Map<Integer, byte[]> pictures = new ConcurrentHashMap<>();
    /** Posted notes, each of its type's class (NoteSickNote, NoteExpenseNote, ...). */
    @JsonIgnore
    public final List<Note> notes = new CopyOnWriteArrayList<>();
    /** Attached files without their content, which fileContents holds by blob ID. */
    @JsonIgnore
    public final List<Blob> files = new CopyOnWriteArrayList<>();
    @JsonIgnore
    public final Map<Integer, byte[]> fileContents = new ConcurrentHashMap<>();

    public static Store load(File file) throws IOException {
        ObjectMapper json = new ObjectMapper();
        SimpleModule dates = new SimpleModule();
        dates.addDeserializer(Date.class, new CustomJsonDateDeserializer());
        json.registerModule(dates);
        json.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return json.readValue(file, Store.class);
    }

    public static class Customer {
        public int customerNR;
        public String pincode;
        public int customerID;
    }

    public static class User {
        public String loginID;
        public String password;
        public String badge;
        public String email;
        public int employeeID;
        public String culture;
        public String role;
        public boolean mustChangePassword;
        public boolean geolocationRequired;
        /** History tokens of the user's favourites, in their order. */
        public List<String> favorites = new ArrayList<>();
    }

    public static class Group {
        public int selectionID;
        public String recordLabel;
        public List<Integer> employeeIDs = new ArrayList<>();
        /** Employees who treat the requests of this group's members. */
        public List<Integer> managerIDs = new ArrayList<>();
    }

    public static class MenuItem {
        public String historyToken;
        public String parentHistoryToken = "";
        public String icon;
        public String buttonType;
        /** The security key the user's role needs to see it; none when null. */
        public String requires;
        public Map<String, String> text = new LinkedHashMap<>();
    }

    public static class Post {
        public Organogram organogram;
        public Position position;
    }

    public static class Workbook {
        public int workBookID;
        /** The login ID of the user who keeps it. */
        public String owner;
        public String recordLabel;
        public int selectionID;
        /** The period it shows (DateViewTypes value): work week, week or month. */
        public int dateViewType;
    }

    /**
     * A balance of one employee in one year: an absence model's (balanceType 15, the model as
     * resourceID) or a compensation of overtime (16), counted in "days", "hours" or "both".
     */
    public static class Entitlement {
        public int employeeID;
        public int year;
        public int balanceType;
        public int resourceID;
        public String recordCD;
        public String recordLabel;
        public String absentBalanceType;
        public double daysToTake;
        public int minutesToTake;
    }

    /** A logged-in app; culture follows the user's language. */
    public static class Session {
        public final String token;
        public final User user;

        Session(String token, User user) {
            this.token = token;
            this.user = user;
        }
    }

    /** One accepted clocking for one employee, with the path it came by. */
    public static class Punch {
        public final int employeeID;
        public final Clocking clocking;
        public final String kind;

        public Punch(int employeeID, Clocking clocking, String kind) {
            this.employeeID = employeeID;
            this.clocking = clocking;
            this.kind = kind;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Look-ups

    public User user(String loginID) {
        for (User user : users) {
            if (user.loginID.equalsIgnoreCase(loginID)) {
                return user;
            }
        }
        return null;
    }

    public Employee employee(int employeeID) {
        for (Employee employee : employees) {
            if (employee.getEmployeeID() == employeeID) {
                return employee;
            }
        }
        return null;
    }

    public Group group(int selectionID) {
        for (Group group : groups) {
            if (group.selectionID == selectionID) {
                return group;
            }
        }
        return null;
    }

    /** The members of the groups the user manages, the user left out. */
    public List<Integer> managedEmployees(User user) {
        List<Integer> managed = new ArrayList<>();
        for (Group group : groups) {
            if (group.managerIDs.contains(user.employeeID)) {
                for (Integer employeeID : group.employeeIDs) {
                    if (employeeID != user.employeeID && !managed.contains(employeeID)) {
                        managed.add(employeeID);
                    }
                }
            }
        }
        return managed;
    }

    public ErrorFilter errorFilter(String code) {
        for (ErrorFilter filter : errorFilters) {
            if (filter.getErrorFilterCd().equals(code)) {
                return filter;
            }
        }
        return null;
    }

    /** The server's message of that name in the culture, or in English. */
    public String message(String name, String culture) {
        Map<String, String> texts = messages.get(name);
        String text = texts.get(culture);
        return text != null ? text : texts.get("en");
    }

    public boolean hasKey(User user, String key) {
        List<String> keys = roles.get(user.role);
        return keys != null && keys.contains(key);
    }

    /** The user's security keys: each key named in any role, true when the user's role has it. */
    public List<SecurityResponse> securityKeys(User user) {
        List<SecurityResponse> answer = new ArrayList<>();
        for (String key : allKeys()) {
            answer.add(securityKey(user, key));
        }
        return answer;
    }

    public SecurityResponse securityKey(User user, String key) {
        SecurityResponse response = new SecurityResponse();
        response.setKey(key);
        response.setValue(String.valueOf(hasKey(user, key)));
        return response;
    }

    private List<String> allKeys() {
        List<String> keys = new ArrayList<>();
        for (List<String> roleKeys : roles.values()) {
            for (String key : roleKeys) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /** The menu as the user sees it, in the user's language, with the user's favourites. */
    public List<Crumble> crumbles(User user) {
        List<Crumble> crumbles = new ArrayList<>();
        for (MenuItem item : menu) {
            if (item.requires != null && !hasKey(user, item.requires)) {
                continue;
            }
            Crumble crumble = new Crumble();
            crumble.setHistoryToken(item.historyToken);
            crumble.setParentHistoryToken(item.parentHistoryToken);
            crumble.setIcon(item.icon);
            crumble.setButtonType(item.buttonType);
            String text = item.text.get(user.culture);
            crumble.setText(text != null ? text : item.text.getOrDefault("en", ""));
            crumble.setFavorite(user.favorites.indexOf(item.historyToken));
            crumbles.add(crumble);
        }
        return crumbles;
    }

    /**
     * Stores a note created now by the employee, giving it its ID and the names of its employee
     * and creator.
     */
    public synchronized void addNote(Note note, int createdID) {
        note.setNoteID(notes.size() + 1);
        note.setCreationDateTime(new Date());
        note.setCreatedID(createdID);
        note.setCreatedNM(employee(createdID).getEmployeeName());
        note.setRecordLabel(employee(note.getRecordID()).getEmployeeName());
        notes.add(note);
    }

    /** Stores a file attached to the note, owned by the note's creator. */
    public synchronized void addNoteFile(Note note, String fileName, String mediaType, byte[] content) {
        Blob blob = new Blob();
        blob.setBlobID(files.size() + 1);
        blob.setTableID(NOTE_TABLE);
        blob.setRecordID(note.getNoteID());
        blob.setFileName(fileName);
        blob.setMediaType(mediaType);
        blob.setFileSize(content.length);
        blob.setOwnerID(note.getCreatedID());
        blob.setCreationDateTime(note.getCreationDateTime());
        files.add(blob);
        fileContents.put(blob.getBlobID(), content);
    }

    /** The day model planned for the employee on the day of that date, or null. */
    public DayModel plannedDayModel(int employeeID, Date date) {
        List<String> week = weekPlans.get(String.valueOf(employeeID));
        if (week == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1; the plan starts on Monday.
        String code = week.get((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        for (DayModel dayModel : dayModels) {
            if (dayModel.getDayModelCD().equals(code)) {
                return dayModel;
            }
        }
        return null;
    }
}
