/*
 * Menu holds the ItemMenu list under the JSON key "menu", and it starts empty so getMenu returns a
 * list when the key is absent.
 */
package cnews.com.cnews.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Menu
{
    @SerializedName("menu") private List<ItemMenu> mMenu;

    public Menu()
    {
        mMenu = new ArrayList<>();
    }

    public List<ItemMenu> getMenu()
    {
        return mMenu;
    }

    public void setMenu(List<ItemMenu> menu)
    {
        this.mMenu = menu;
    }
}
