/*
 * Groups come from the titles list in its order, and children looks up a group's questions by its
 * title in the content map. Every count, item and view call goes through children, so a title with
 * no entry in the map shows as a group without children instead of failing. Both collections are
 * kept by reference and read on each call.
 */
package com.ralridor.susuan.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The help screen's list: one group per topic title, whose children are the question/answer maps
 * stored under that title (keys "title" and "content").
 */
public class ExpandAbleAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> titles;
    private final Map<String, List<Map<String, String>>> content;

    public ExpandAbleAdapter(Context context, List<String> titles, Map<String, List<Map<String, String>>> content) {
        this.context = context;
        this.titles = titles;
        this.content = content;
    }

    /**
     * Example: a title "Login" with no "Login" key in content gives the empty list, so
     * getChildrenCount returns 0 for that group.
     */
    private List<Map<String, String>> children(int groupPosition) {
        List<Map<String, String>> list = content.get(titles.get(groupPosition));
        return list == null ? Collections.<Map<String, String>>emptyList() : list;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves; a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group and child rows use separate layouts, and a group convertView is always a group
        // row, so it can be reused as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.help_group_title)).setText(titles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_child, parent, false);
        }
        // A child map without "title" or "content" gives null, which the TextView shows as empty
        // text.
        Map<String, String> item = children(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.help_child_title)).setText(item.get("title"));
        ((TextView) convertView.findViewById(R.id.help_child_content)).setText(item.get("content"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can be tapped, so the list's child click listener receives them.
        return true;
    }
}
