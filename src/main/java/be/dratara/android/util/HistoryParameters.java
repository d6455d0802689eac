/*
 * Converts between a parameter map and the "?key=value&key=value" suffix of a history container
 * name. Reading gives String values only, while writing also accepts Lists of Strings.
 */
package be.dratara.android.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and parses the query string part of history container names.
 */
public final class HistoryParameters {

    private HistoryParameters() {
        //not called
    }

    public static final String ORDER_CD = "ordercd";
    public static final String OPERATION_CD = "operationcd";
    public static final String REQUEST_CLOCKING_ID = "requestClockingID";
    public static final String REQUEST_ABSENT_ID = "requestAbsentID";

    /**
     * Joins List values when writing; getHistoryParameters does not split on it, so a list comes
     * back as one joined String.
     */
    private static final String SPLIT_STRING = "£££";

    /**
     * Example: "orders?ordercd=12&operationcd=3" gives {ordercd="12", operationcd="3"}. Only the
     * text between the first and second '?' is read, and a pair is kept only if it splits into
     * exactly two parts, so "flag" or "a=b=c" is dropped. "name?" splits into one element, so the
     * result is an empty map.
     */
    public static HashMap<String, Object> getHistoryParameters(String containerName) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (containerName.contains("?")) {
            String[] containerNameSplit = containerName.split("\\?");
            String queryString = containerNameSplit.length > 1 ? containerNameSplit[1] : null;
            if (queryString != null) {
                String[] queryStringSplit = queryString.split("&");
                for (String queryStringValue : queryStringSplit) {
                    String[] queryStringValueSplit = queryStringValue.split("=");
                    if (queryStringValueSplit.length == 2) {
                        paramMap.put(queryStringValueSplit[0], queryStringValueSplit[1]);
                    }
                }
            }
        }
        return paramMap;
    }

    /**
     * Example: {ordercd=["1","2"]} gives "?ordercd=1£££2". HashMap order is unspecified, so pair
     * order can vary. Values that are neither String nor List give "key=" with nothing after it,
     * and an empty map gives "?".
     */
    public static String createQueryString(HashMap<String, Object> paramMap) {
        StringBuilder querySb = new StringBuilder();
        for (Map.Entry<String, Object> item : paramMap.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (querySb.length() != 0) {
                querySb.append("&");
            }
            querySb.append(key + "=");
            if (value instanceof String) {
                querySb.append((String) value);
            } else if (value instanceof List) {
                boolean isFirst = true;
                List<String> valueList = (List<String>) value;
                for (String singleValue : valueList) {
                    if (!isFirst) {
                        querySb.append(SPLIT_STRING);
                    }
                    querySb.append(singleValue);
                    isFirst = false;
                }
            }

        }
        return ("?" + querySb.toString());
    }


}
