/*
 * Stand-in server (see StandInServer): note types, posting notes with or without attachments,
 * the notes of a person or group, a note's detail and its files.
 */
package standin.server;

import be.dratara.framework.client.enumerators.general.NoteTypes;
import be.dratara.framework.client.model.general.Blob;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteDrivingLicense;
import be.dratara.framework.client.model.general.NoteExpenseNote;
import be.dratara.framework.client.model.general.NoteField;
import be.dratara.framework.client.model.general.NoteInfo;
import be.dratara.framework.client.model.general.NoteOther;
import be.dratara.framework.client.model.general.NoteSickNote;
import be.dratara.framework.client.model.personnel.employee.Employee;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.HttpError;
import standin.server.StandInServer.Part;
import standin.server.StandInServer.Request;
import standin.server.Store.User;

final class NoteRoutes {

    private static final String WITH_ATTACHMENT = "withattachment";

    private NoteRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.get("noteinfo/{flow}", request -> noteInfo(store, request.intPart(1)));
        server.post("notes/{kind}", request -> {
            post(server, request);
            return null;
        });
        server.get("employees/{id}/notes/{start}", request -> notes(store, employee(store, request), request.part(2), request.part(2)));
        server.get("employees/{id}/notes/{start}/{end}", request -> notes(store, employee(store, request), request.part(2), request.part(3)));
        server.get("selections/{id}/notes/{start}", request -> notes(store, group(store, request), request.part(2), request.part(2)));
        server.get("selections/{id}/notes/{start}/{end}", request -> notes(store, group(store, request), request.part(2), request.part(3)));
        server.get("notes/{id}", request -> note(store, request.user(), request.intPart(1)));
        server.get("files/table/{table}/record/{record}", request -> files(store, request.user(), request.intPart(1), request.intPart(2)));
        server.get("files/{id}/download", request -> download(server, request.user(), request.intPart(1)));
    }

    private static NoteInfo noteInfo(Store store, int flowID) {
        NoteInfo info = store.noteInfos.get(String.valueOf(flowID));
        if (info == null) {
            throw new HttpError(404, "No note flow " + flowID);
        }
        return info;
    }

    /**
     * Stores a posted note (path notes/{type} with its JSON, or notes/{type}withattachment with
     * a "json" part and one part per file) after checking it against its flow's note info:
     * the type, the employee, the required fields and the number of files. A refusal is a 400
     * with the reason as "message".
     */
    private static void post(StandInServer server, Request request) throws Exception {
        Store store = server.store;
        User user = request.user();
        String kind = request.part(1);
        boolean withAttachment = kind.endsWith(WITH_ATTACHMENT);
        NoteTypes noteType = noteType(withAttachment ? kind.substring(0, kind.length() - WITH_ATTACHMENT.length()) : kind);
        Class<? extends Note> type = noteClass(noteType);

        Map<String, Part> parts = withAttachment ? request.parts() : Collections.emptyMap();
        List<Part> files = new ArrayList<>();
        for (Map.Entry<String, Part> part : parts.entrySet()) {
            if (part.getKey().startsWith("notepicture_")) {
                files.add(part.getValue());
            }
        }
        Note note;
        if (withAttachment) {
            Part json = parts.get("json");
            if (json == null) {
                throw new HttpError(400, "No json part");
            }
            note = server.json.readValue(json.content, type);
        } else {
            note = request.read(type);
        }

        NoteInfo info = store.noteInfos.get(String.valueOf(note.getNoteFlowID()));
        if (info == null || info.getNoteTypeEnum() != noteType) {
            throw new HttpError(400, "Note flow " + note.getNoteFlowID() + " is not of type " + kind);
        }
        if (!mayRead(store, user, note.getRecordID())) {
            throw new HttpError(403, "Not an employee of yours");
        }
        String culture = user.culture;
        for (NoteField field : info.getNoteFields()) {
            if (field.isVisible() && field.isRequired() && isEmpty(note, field.getId())) {
                throw refusal(store.message("noteFieldRequired", culture).replace("{0}", field.getLabel()));
            }
        }
        if (files.size() < info.getMinNumberOfAttachments() || files.size() > info.getMaxNumberOfAttachments()) {
            throw refusal(store.message("noteAttachments", culture)
                    .replace("{0}", String.valueOf(info.getMinNumberOfAttachments()))
                    .replace("{1}", String.valueOf(info.getMaxNumberOfAttachments())));
        }

        store.addNote(note, user.employeeID);
        for (Part file : files) {
            store.addNoteFile(note, file.fileName, file.contentType != null ? file.contentType : "application/octet-stream", file.content);
        }
    }

    private static HttpError refusal(String message) {
        return new HttpError(400, Collections.singletonMap("message", message));
    }

    /** The note type a post path names (notes/sicknote, ...). */
    private static NoteTypes noteType(String kind) {
        switch (kind) {
            case "sicknote":
                return NoteTypes.SickNote;
            case "expensenote":
                return NoteTypes.ExpenseNote;
            case "drivinglicensenote":
                return NoteTypes.DrivingLicense;
            case "other":
                return NoteTypes.Other;
            default:
                throw new HttpError(404, "No note type " + kind);
        }
    }

    private static Class<? extends Note> noteClass(NoteTypes type) {
        switch (type) {
            case SickNote:
                return NoteSickNote.class;
            case ExpenseNote:
                return NoteExpenseNote.class;
            case DrivingLicense:
                return NoteDrivingLicense.class;
            default:
                return NoteOther.class;
        }
    }

    /** Whether the note leaves the field empty: a blank remark, or a zero amount, time or distance. */
    private static boolean isEmpty(Note note, String fieldID) {
        Object value;
        try {
            String getter = "get" + Character.toUpperCase(fieldID.charAt(0)) + fieldID.substring(1);
            value = note.getClass().getMethod(getter).invoke(note);
        } catch (ReflectiveOperationException e) {
            // The note's type has no such field.
            return false;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return value == null || value.toString().trim().isEmpty();
    }

    /** Whether the user may see the employee's notes: the own ones and those of managed employees. */
    private static boolean mayRead(Store store, User user, int employeeID) {
        return employeeID == user.employeeID || store.managedEmployees(user).contains(employeeID);
    }

    private static List<Integer> employee(Store store, Request request) {
        int employeeID = request.intPart(1);
        if (!mayRead(store, request.user(), employeeID)) {
            throw new HttpError(403, "Not an employee of yours");
        }
        return Collections.singletonList(employeeID);
    }

    private static List<Integer> group(Store store, Request request) {
        List<Integer> employeeIDs = new ArrayList<>();
        for (Employee employee : PeopleRoutes.members(store, request.user(), request.intPart(1))) {
            employeeIDs.add(employee.getEmployeeID());
        }
        return employeeIDs;
    }

    /** The employees' notes that overlap the days from start to end. */
    private static List<Note> notes(Store store, List<Integer> employeeIDs, String start, String end) {
        Date from = PeopleRoutes.date(start);
        Calendar until = Calendar.getInstance();
        until.setTime(PeopleRoutes.date(end));
        until.add(Calendar.DAY_OF_MONTH, 1);
        List<Note> notes = new ArrayList<>();
        for (Note note : store.notes) {
            if (employeeIDs.contains(note.getRecordID()) && note.getNoteStart().before(until.getTime()) && !note.getNoteEnd().before(from)) {
                notes.add(note);
            }
        }
        return notes;
    }

    private static Note note(Store store, User user, int noteID) {
        for (Note note : store.notes) {
            if (note.getNoteID() == noteID) {
                if (!mayRead(store, user, note.getRecordID())) {
                    throw new HttpError(403, "Not a note of yours");
                }
                return note;
            }
        }
        throw new HttpError(404, "No note " + noteID);
    }

    /** The files attached to a record (only notes have files here), without their content. */
    private static List<Blob> files(Store store, User user, int tableID, int recordID) {
        if (tableID == Store.NOTE_TABLE) {
            note(store, user, recordID);
        }
        List<Blob> blobs = new ArrayList<>();
        for (Blob blob : store.files) {
            if (blob.getTableID() == tableID && blob.getRecordID() == recordID) {
                blobs.add(blob);
            }
        }
        return blobs;
    }

    /** One file with its content in base64 (blobValue). */
    private static Blob download(StandInServer server, User user, int blobID) {
        for (Blob blob : server.store.files) {
            if (blob.getBlobID() == blobID) {
                // Refuses the file of a note the user may not read.
                files(server.store, user, blob.getTableID(), blob.getRecordID());
                Blob withData = server.json.convertValue(blob, Blob.class);
                withData.setBlobValue(Base64.getEncoder().encodeToString(server.store.fileContents.get(blobID)));
                return withData;
            }
        }
        throw new HttpError(404, "No file " + blobID);
    }
}
