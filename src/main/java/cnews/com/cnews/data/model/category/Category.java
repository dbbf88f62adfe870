package cnews.com.cnews.data.model.category;

import cnews.com.cnews.data.db.SerializableCollectionsType;
import cnews.com.cnews.data.model.articles.Article;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Category model is used to represent category's data that we need to communicate
 * between different android components and display the data on the view
 */

public class Category implements Serializable {

    /**
     * The whole article list is serialized into this one column, so a category row holds full
     * copies of its articles.
     */
    @SerializedName("articles")
    @DatabaseField(columnName = "articles", persisterClass = SerializableCollectionsType.class)
    private ArrayList<Article> mArticles = new ArrayList<>();

    /**
     * With allowGeneratedIdInsert, a preset nonzero id is inserted as given; otherwise the
     * database generates one.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "id",
            generatedId = true)
    private int mId;

    /**
     * Column name must stay equal to getCategoryIdColumn, which callers use to query categories.
     */
    @DatabaseField(columnName = "id_category")
    private int mIdCategory;

    /**
     * Lets one category keep a separate row for each loaded page.
     */
    @DatabaseField(columnName = "paginationPage")
    private int mPagePagination;

    /**
     * Keep fixed so previously serialized categories stay readable.
     */
    public static final long serialVersionUID = 974L;

    public static String getCategoryIdColumn() {
        return "id_category";
    }

    public ArrayList<Article> getArticles() {
        return mArticles;
    }

    public int getId() {
        return mIdCategory;
    }

    public int getIdCategory() {
        return mIdCategory;
    }

    public int getPagePagination() {
        return mPagePagination;
    }

    public void setArticles(ArrayList<Article> articles) {
        mArticles = articles;
    }

    public void setId(int id) {
        mIdCategory = id;
    }

    public void setIdCategory(int idCategory) {
        mIdCategory = idCategory;
    }

    public void setPagePagination(int pagePagination) {
        mPagePagination = pagePagination;
    }
}
