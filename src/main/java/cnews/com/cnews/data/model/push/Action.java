/*
 * Carries a name and content pair for a push message. Both getters turn null into "", so callers
 * can use the strings without null checks.
 */
package cnews.com.cnews.data.model.push;

import java.io.Serializable;

public class Action implements Serializable {

    /**
     * Without a declared serialVersionUID, the JVM derives one from the class shape, so changing
     * the fields changes it.
     */
    private String mName;
    private String mContent;

    /**
     * null arguments are accepted and stored as given; the getters handle them.
     */
    public Action(String name, String content) {
        mName = name;
        mContent = content;
    }

    /**
     * Same key string as Podcast.getIdColumn.
     */
    public static String getTypeKey() {
        return "nid";
    }

    public String getContent() {
        if (mContent != null)
            return mContent;
        return "";
    }

    public String getName() {
        if (mName != null)
            return mName;
        return "";
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setName(String name) {
        mName = name;
    }

}
