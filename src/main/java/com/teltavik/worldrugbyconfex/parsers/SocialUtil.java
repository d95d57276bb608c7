/*
 * Turns a timestamp string into a relative age phrase such as "5 minutes ago". It parses the
 * string with a fixed pattern that carries a numeric zone offset and subtracts the result from the
 * current clock. It then picks a phrase from ranges of whole minutes.
 */
package com.teltavik.worldrugbyconfex.parsers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SocialUtil {

    public static String processSocialPostDate(String date){

        String time_ago = null;
        Locale currentLocale = Locale.getDefault();
        long dateCreated = 0;
        // The pattern expects a numeric offset, such as +0000, straight after the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", currentLocale);
        try {
            dateCreated = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Any parsing exception, including one caused by a null input, ends here with an empty
            // string, so callers always get text back.
            return "";
        }


        // The parsed date carries its own offset, so it is already absolute.
        Date createdDate = new Date(dateCreated);
        Date now = new Date();
        long diff = now.getTime() - createdDate.getTime();
        // Integer division drops partial minutes, so 119999 ms counts as 1 minute.
        long diffinMinutes = diff/60000;

        // The branches are tested in order and the first match wins, so a shared bound like 60
        // goes to the earlier branch. A date in the future gives a negative difference and also
        // lands here.
        if (diffinMinutes <= 1){ // Less than 1 minute ago
            time_ago = "Less than 1 minute ago";
        } else if(1<=diffinMinutes && diffinMinutes<=60){ // 1 minute to 1 hour
            time_ago = diffinMinutes + " minutes ago";
        } else if( 60<=diffinMinutes && diffinMinutes<=89){ //About 1 hour
            time_ago = "About 1 hour ago";
        }else if(90<=diffinMinutes && diffinMinutes<=1439){ // About hours
            // For example, 150 minutes gives 150/60 = 2, which reads "About 2 hours ago".
            time_ago = "About " + (diffinMinutes/60) + " hours ago";
        }else if(1440<=diffinMinutes && diffinMinutes<=2879){ // 1 day ago
            time_ago = "1 day ago";
        }else if(2880<=diffinMinutes && diffinMinutes<=43199){ // x days ago
            // For example, 3000 minutes gives 3000/1440 = 2, which reads "2 days ago".
            time_ago = (diffinMinutes/1440) + " days ago";
        }else if(43200<=diffinMinutes && diffinMinutes<=86399){ // About 1 month
            time_ago = "About 1 month ago";
        }else if(86400<=diffinMinutes && diffinMinutes<=525599){
            // A month counts as 30 days (43200 minutes) and a year as 365 days (525600 minutes).
            // For example, 100000 minutes gives 100000/43200 = 2 months.
            time_ago = "About " + (diffinMinutes/43200) + " months ago";
        }else{ // 1 year or greater
            time_ago = "About " + (diffinMinutes/525600) + " years ago";
        }

        return time_ago;

    }
}
