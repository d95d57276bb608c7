// Stand-in for the QuickBlox SDK: the user service, with its users kept in memory by login.
package com.quickblox.users;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class QBUsers {

    // Touched only from the main thread, where every request runs.
    private static final Map<String, QBUser> USERS = new LinkedHashMap<>();
    /**
     * Ids count up from 1 within one process and start again when the in-memory store is lost,
     * rather than being assigned by the server.
     */
    private static int lastId = 0;

    public static Performer<QBUser> signIn(final QBUser user) {
        return new Performer<QBUser>() {
            @Override
            protected QBUser perform() throws QBResponseException {
                QBUser stored = USERS.get(user.getLogin());
                if (stored == null || !stored.getPassword().equals(user.getPassword())) {
                    throw new QBResponseException("Unauthorized");
                }
                return copyWithoutPassword(stored);
            }
        };
    }

    public static Performer<QBUser> signUp(final QBUser user) {
        return new Performer<QBUser>() {
            @Override
            protected QBUser perform() throws QBResponseException {
                if (USERS.containsKey(user.getLogin())) {
                    throw new QBResponseException("login has already been taken");
                }
                QBUser stored = copyWithoutPassword(user);
                stored.setId(++lastId);
                stored.setPassword(user.getPassword());
                USERS.put(stored.getLogin(), stored);
                return copyWithoutPassword(stored);
            }
        };
    }

    public static Performer<QBUser> updateUser(final QBUser user) {
        return new Performer<QBUser>() {
            @Override
            protected QBUser perform() throws QBResponseException {
                QBUser stored = null;
                for (QBUser u : USERS.values()) {
                    if (u.getId().equals(user.getId())) {
                        stored = u;
                        break;
                    }
                }
                if (stored == null) {
                    throw new QBResponseException("Entity you are looking for was not found");
                }
                if (user.getPassword() != null && !stored.getPassword().equals(user.getOldPassword())) {
                    throw new QBResponseException("old_password is invalid");
                }
                if (user.getPassword() != null) {
                    stored.setPassword(user.getPassword());
                }
                if (user.getFullName() != null) {
                    stored.setFullName(user.getFullName());
                }
                if (user.getEmail() != null) {
                    stored.setEmail(user.getEmail());
                }
                return copyWithoutPassword(stored);
            }
        };
    }

    public static Performer<ArrayList<QBUser>> getUsers(final QBPagedRequestBuilder builder) {
        return new Performer<ArrayList<QBUser>>() {
            @Override
            protected ArrayList<QBUser> perform() {
                ArrayList<QBUser> all = new ArrayList<>(USERS.values());
                int from = Math.min((builder.getPage() - 1) * builder.getPerPage(), all.size());
                int to = Math.min(from + builder.getPerPage(), all.size());
                ArrayList<QBUser> page = new ArrayList<>();
                for (QBUser u : all.subList(from, to)) {
                    page.add(copyWithoutPassword(u));
                }
                return page;
            }
        };
    }

    private static QBUser copyWithoutPassword(QBUser user) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setFullName(user.getFullName());
        copy.setEmail(user.getEmail());
        return copy;
    }
}
