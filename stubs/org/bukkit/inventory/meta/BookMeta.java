/* Stand-in for the Paper API (stubs/): only what SuperMiner calls. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;

public class BookMeta extends ItemMeta {
    private String title, author;
    private List<Component> pages = new ArrayList<>();
    /**
     * Keeps any title; Bukkit's setTitle returns whether the title was accepted, refusing
     * over-long ones.
     */
    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    public void addPages(Component... add) { pages.addAll(List.of(add)); }
    @Override public BookMeta clone() { BookMeta copy = (BookMeta) super.clone(); copy.pages = new ArrayList<>(pages); return copy; }
    @Override public String toString() {
        StringBuilder text = new StringBuilder(super.toString() + (title == null ? "" : " \"" + title + "\" by " + author));
        for (Component page : pages) text.append("\n    page: ").append(Server.plain(page).replace("\n", " / "));
        return text.toString();
    }
}
