/*
 * Groups a list of countries into sections by the first character of each name, and maps list
 * positions to those sections. The constructor sorts the given list in place with
 * CountryComparator. It then walks the list once, closing a section whenever the first character
 * changes, and each section records its start position, title and item count. Lookups scan the
 * sections in order, so their answers hold only for positions in that same sorted list.
 */
package app.ui.adapter;

import in.evvelio.videochat.model.CountryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sectionlist.SectionIndexer;

public class CountryIndexer implements SectionIndexer {

    //数据集合
    private List<CountryBean> countries;
    //每个section的信息类对象集合
    private List<CountrySection> sections;

    /**
     * Keeps the caller's list reference, and that list is sorted by the time this returns, so an
     * adapter showing it should use this same list.
     */
    public CountryIndexer(List<CountryBean> countries) {
        //初始化section信息
        buildSections(countries);
    }

    //根据section的index获得本section开始的item position
    public int getSectionStart(int section) {
        return sections.get(section).getIndex();
    }

    //根据item position 获得与它对应的Section对象
    public CountrySection getSectionForPosition(int position) {
        // With no sections, which happens for an empty list, callers get null.
        if (sections.size() == 0) {
            return null;
        }
        //对所有section进行遍历
        for (CountrySection section : sections) {
            //如果位置在分组前或分组内则返回此分组的section对象
            if (position < section.getIndex() + section.getWeight()) {
                return section;
            }
        }
        //否则返回最后一个section，这里position >= sections.get(sections.size() - 1).getIndex() + sections.get(sections.size() - 1).getWeight()
        return sections.get(sections.size() - 1);
    }

    //根据item position 获得与它对应的Section的index
    public int getSectionIndexForPosition(int position) {
        //对所有section进行遍历
        for (int i = 0; i < sections.size(); i++) {
            CountrySection section = sections.get(i);
            //如果位置在分组前或分组内则返回此分组的index
            if (position < section.getIndex() + section.getWeight()) {
                return i;
            }
        }
        // Positions past the end map to the last section, and with no sections this returns -1.
        return sections.size() - 1;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int section) {
        return sections.get(section).getTitle();
    }

    private void buildSections(List<CountryBean> countries) {
        //初始化变量
        this.countries = countries;
        sections = new ArrayList<>();
        //对数据集合进行排序
        Collections.sort(this.countries, new CountryComparator(this));
        String lastTitle = null;
        int currentWeight = 0;
        // Names must be non-empty, since substring(0, 1) is taken from each. Example: for sorted
        // Albania, Algeria, Brazil, A reaches weight 2, then at i=2 section (0, A, 2) is added and
        // B starts at weight 1. After the loop, (3 minus 1 = 2, B, 1) is added.
        for (int i = 0; i < this.countries.size(); i++) {
            //获得该item名称的首字符
            String countryTitle = this.countries.get(i).getCountryName().substring(0, 1);
            //如果lastTitle为null
            if (lastTitle == null) {
                //将countryTitle赋值给lastTitle
                lastTitle = countryTitle;
            }
            //如果lastTitle和countryTitle相等
            if (lastTitle.compareTo(countryTitle) == 0) {
                //则权重加一
                currentWeight++;
            } else {
                //将与lastTitle对应的section信息加入到sections中
                //i-currentWeight是每个section的开始位置
                sections.add(new CountrySection(i - currentWeight, lastTitle, currentWeight));
                //将lastTitle赋值为countryTitle
                lastTitle = countryTitle;
                //将权重置为1
                currentWeight = 1;
            }
        }
        //将最后一个分组加入到sections中
        if (lastTitle != null) {
            sections.add(new CountrySection(this.countries.size() - currentWeight, lastTitle, currentWeight));
        }
    }

    @Override
    public int getSectionViewType(int sectionIndex) {
        // Every section reports view type 1.
        return 1;
    }
}
