/*
 * onItemClick passes the row position together with its item, which spares a lookup.
 */
package listener;

import cnews.com.cnews.data.model.menu.ItemMenu;

/**
 * Taps on the drawer menu's rows and searches typed in its search box.
 */
public interface MenuListener {

    void onItemClick(int position, ItemMenu item);

    void onSearch(String query);
}
