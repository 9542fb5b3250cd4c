/*
 * An immutable value holding a section's start index, title and row count. It has no behaviour of
 * its own, and nothing checks that index or weight are non-negative.
 */
package app.ui.adapter;

/**
 * One section of the country list: the run of countries sharing a first character, starting at
 * index and weight rows long.
 */
public class CountrySection {
    private final int index;
    private final String title;
    private final int weight;

    public CountrySection(int index, String title, int weight) {
        this.index = index;
        this.title = title;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
