/*
 * Describes a list's sections by count and, for each section, a title and a view type.
 */
package sectionlist;

/**
 * Splits a list into titled sections for a sectioned list or a side index.
 */
public interface SectionIndexer {
    int getSectionCount();

    String getSectionTitle(int section);

    int getSectionViewType(int sectionIndex);
}
