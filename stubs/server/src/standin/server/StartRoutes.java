/*
 * Stand-in server (see StandInServer): appstart, the start page's data computed for the
 * logged-in user.
 */
package standin.server;

import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.enumerators.WorkingModes;
import be.dratara.framework.client.enumerators.general.MessageBoardItemTypes;
import be.dratara.framework.client.model.SecurityResponse;
import be.dratara.framework.client.model.general.Appearance;
import be.dratara.framework.client.model.general.Config;
import be.dratara.framework.client.model.general.MessageBoardItem;
import be.dratara.framework.client.model.personnel.RequestBase;
import be.dratara.framework.client.model.useraccount.AppStartResponse;
import be.dratara.framework.client.model.useraccount.StartPageData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.get("appstart", request -> appStart(store, request.user()));
    }

    static AppStartResponse appStart(Store store, Store.User user) {
        AppStartResponse answer = new AppStartResponse();
        answer.setConfig(store.config.toArray(new Config[0]));
        answer.setSecurityKeys(store.securityKeys(user).toArray(new SecurityResponse[0]));
        answer.setAppearances(store.appearances.toArray(new Appearance[0]));

        Date today = Days.midnight(new Date());
        StartPageData data = new StartPageData();
        data.setToday(Days.day(store, user.employeeID, today));
        data.setJobCosting(Jobs.jobCosting(store, Jobs.jobs(store, user.employeeID, today, new Date(today.getTime() + 86400000L))));
        List<MessageBoardItem> items = new ArrayList<>();
        items.add(item(MessageBoardItemTypes.AbsentRequests, WorkingModes.Personal, pending(store.absentRequests, user.employeeID, null)));
        items.add(item(MessageBoardItemTypes.ClockingRequests, WorkingModes.Personal, pending(store.clockingRequests, user.employeeID, null)));
        List<Integer> managed = store.managedEmployees(user);
        if (!managed.isEmpty()) {
            items.add(item(MessageBoardItemTypes.AbsentRequests, WorkingModes.Manager, pending(store.absentRequests, -1, managed)));
            items.add(item(MessageBoardItemTypes.ClockingRequests, WorkingModes.Manager, pending(store.clockingRequests, -1, managed)));
        }
        data.setMessageBoardItems(items);
        answer.setStartupInfo(data);
        return answer;
    }

    /** Pending requests of the employee, or of the managed employees. */
    private static int pending(List<? extends RequestBase> requests, int employeeID, List<Integer> managed) {
        int count = 0;
        for (RequestBase request : requests) {
            boolean mine = managed == null ? request.getPersonnelID() == employeeID : managed.contains(request.getPersonnelID());
            if (mine && request.getRequestStatusEnum() == Status.RequestPending) {
                count++;
            }
        }
        return count;
    }

    private static MessageBoardItem item(MessageBoardItemTypes type, WorkingModes mode, int count) {
        MessageBoardItem item = new MessageBoardItem();
        item.setMessageTypeEnum(type);
        item.setWorkingModeEnum(mode);
        item.setMessageCount(count);
        return item;
    }
}
