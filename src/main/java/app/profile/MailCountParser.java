package app.profile;

import result.ApiResult;

import cm.h_2;

import cn.a_2;
import cn.c_2;

import tl.l_2;

import ul.e_2;

public final class MailCountParser extends e_2 implements l_2 {

    public MailCountParser(Object receiver) {
        super(1, receiver, ProfileResponseParser.class, "parseMailCount", "parseMailCount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Never returns a Failure. An empty body, a missing table, a wrong first row or any exception
     * all give Success(0).
     */
    @Override
    public Object d(Object o) {
        String p1 = (String) o;
        ApiResult<Object> mailCount1;
        try {
            if (!h_2.u0(p1, "", true)) {
                c_2 jsonObject = new c_2(p1);
                String table = jsonObject.i("Table");
                if (!h_2.u0(table, "null", true) &&
                        !h_2.u0(table, "null", true)) {
                    a_2 countParser = new a_2(table);
                    if (countParser.g() <= 0)
                        return (new ApiResult.Success<>(0));
                    if (countParser.g() > 0) {
                        // Only the first row is checked, and its count is used only when its Name
                        // matches "All mail". For example, UnreadStatus "5" gives 5.
                        if (h_2.u0(countParser.j(0).x("Name",
                                ""),
                                "All mail",
                                true)) {
                            String string = countParser.j(0).x("UnreadStatus", "");
                            // A non-numeric UnreadStatus throws here, and the catch below turns
                            // that into 0.
                            int mailCount = Integer.parseInt(string);
                            return (new ApiResult.Success<>(mailCount));
                        }
                        return (new ApiResult.Success<>(0));
                    }
                }
            }
        } catch (Exception ignored) {}
        mailCount1 = new ApiResult.Success<>(0);
        return mailCount1;
    }
}
