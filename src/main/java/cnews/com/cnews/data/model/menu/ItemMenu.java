/*
 * ItemMenu is one menu entry with a title, category id, icon and webview value. Gson reads it from
 * French JSON keys and ORMLite stores it under English column names. The category getter turns
 * null or empty into "".
 */
package cnews.com.cnews.data.model.menu;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ItemMenu implements Serializable
{
    public static final long serialVersionUID = 923L;

    /**
     * With allowGeneratedIdInsert, an insert keeps an id that is already set instead of generating
     * one, but there is no setter, so the id comes from ORMLite.
     */
    @DatabaseField(generatedId = true, columnName = "id", allowGeneratedIdInsert = true) private int mId;

    @SerializedName("titre") @DatabaseField(columnName = "title") private String mTitle;

    @SerializedName("categorie_id") @DatabaseField(columnName = "categorie_id") private String mCategoryId;

    @SerializedName("picto_menu") @DatabaseField(columnName = "menu_icon") private String mPictoMenu;

    @SerializedName("webview") @DatabaseField(columnName = "webview") private String mWebView;

    public ItemMenu()
    {
    }

    public String getCategoryId()
    {
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null string.
        return !TextUtils.isEmpty(mCategoryId) ? mCategoryId : "";
    }

    public String getPictoMenu()
    {
        return mPictoMenu;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getWebView()
    {
        return mWebView;
    }

    public void setCategoryId(String categoryId)
    {
        this.mCategoryId = categoryId;
    }

    public void setPictoMenu(String pictoMenu)
    {
        this.mPictoMenu = pictoMenu;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    public void setWebView(String webView)
    {
        this.mWebView = webView;
    }
}
