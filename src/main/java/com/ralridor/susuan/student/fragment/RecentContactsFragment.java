/*
 * Keeps a static list of IM recent contacts in step with the SDK and shows it in a ListView.
 * onCreateView registers two observers and then queries the recent contacts. The query result
 * replaces the list. A change event replaces the entries matching by contact id and session type,
 * and a delete event removes them. Every path ends in refresh, which re-sorts the list and
 * notifies the shared adapter. onDestroyView unregisters the observers. The adapter reads the
 * static list directly and takes names and avatars from the SDK's team and user services.
 */
package com.ralridor.susuan.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The "消息" page of the contacts tab: the recent IM sessions, newest first, kept up to date from
 * the IM SDK. A tap opens the chat and clears its unread count. The list and its adapter are
 * static so that the settings screen can empty them after deleting every session.
 */
public class RecentContactsFragment extends Fragment {

    /**
     * The adapter reads this list directly, so any change to it must be followed by
     * notifyDataSetChanged on adapter, as refresh does; ListView rejects an adapter whose count
     * changed without notice.
     */
    public static List<RecentContact> items = new ArrayList<>();
    public static RecentAdapter adapter = new RecentAdapter();

    /**
     * A changed session arrives as a new object, so the old entry is removed before the new one is
     * added; without the remove the session would appear twice. Where it is added does not matter
     * because refresh re-sorts.
     */
    private final Observer<List<RecentContact>> changed = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            for (RecentContact recent : recents) {
                remove(recent);
                items.add(recent);
            }
            refresh();
        }
    };

    private final Observer<RecentContact> deleted = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recent) {
            remove(recent);
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        ListView listView = (ListView) view.findViewById(R.id.recent_contacts_list);
        listView.setEmptyView(view.findViewById(R.id.recent_contacts_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the same list the adapter draws, and that list is sorted before
                // every notify, so the row and the item agree.
                RecentContact recent = items.get(position);
                // The unread count is cleared before the chat opens; any session type other than
                // Team is opened as a one-to-one chat.
                NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                } else {
                    SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                }
            }
        });
        // The observers are registered before the query, so no change event falls between the two
        // calls; when the query result comes, it clears and refills the list.
        observe(true);
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        // This unregisters the same observer instances that onCreateView registered, keeping one
        // registration per live view.
        observe(false);
        super.onDestroyView();
    }

    private void observe(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // The boolean goes straight to the SDK: true registers and false unregisters.
        service.observeRecentContact(changed, register);
        service.observeRecentContactDeleted(deleted, register);
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                items.clear();
                // A null result leaves the list empty; the result code is not checked.
                if (recents != null) {
                    items.addAll(recents);
                }
                refresh();
            }
        });
    }

    private static void remove(RecentContact recent) {
        // The loop walks backwards so that removing index i does not shift entries still to be
        // checked; every match is removed, duplicates included.
        for (int i = items.size() - 1; i >= 0; i--) {
            RecentContact item = items.get(i);
            // Entries count as the same session only when both the id and the type match, so a
            // user and a team with the same id stay apart.
            if (item.getContactId().equals(recent.getContactId()) && item.getSessionType() == recent.getSessionType()) {
                items.remove(i);
            }
        }
    }

    private static void refresh() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                // The arguments are reversed for descending order: with a at 300 and b at 100,
                // Long.compare(100, 300) is -1, so the entry at 300 sorts first.
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    /** Rows of the static list; it takes its context from the list it is drawn in. */
    public static class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is re-sorted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The context comes from the parent view because the static adapter holds no activity.
            Context context = parent.getContext();
            if (convertView == null) {
                // A reused row keeps its old contents, so every field below is set on each call.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_contact, parent, false);
            }
            RecentContact recent = items.get(position);
            // The contact id serves as the name, with no avatar, when the SDK returns no team or
            // user record.
            String name = recent.getContactId();
            String avatar = null;
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recent.getContactId());
                if (team != null) {
                    name = team.getName();
                    avatar = team.getIcon();
                }
            } else {
                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
                if (user != null) {
                    name = user.getName();
                    avatar = user.getAvatar();
                }
            }
            ((TextView) convertView.findViewById(R.id.recent_contact_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.recent_contact_content)).setText(summary(recent));
            ((TextView) convertView.findViewById(R.id.recent_contact_time)).setText(formatTime(recent.getTime()));
            TextView unread = (TextView) convertView.findViewById(R.id.recent_contact_unread);
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The text is capped: 150 unread shows as 99+ and 7 as 7; at 0 the badge is hidden.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            ImageView head = (ImageView) convertView.findViewById(R.id.recent_contact_head);
            // The error image stands in when the avatar cannot be loaded; the transform crops the
            // image round.
            Glide.with(context).load(avatar).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(context)).into(head);
            return convertView;
        }

        private static String summary(RecentContact recent) {
            // A null type falls back to the raw content, because a switch on a null enum would
            // throw.
            if (recent.getMsgType() == null) {
                return recent.getContent();
            }
            // Media messages show a fixed bracketed label in place of their content; text and
            // every other type show the content as is.
            switch (recent.getMsgType()) {
                case image:
                    return "[图片]";
                case audio:
                    return "[语音]";
                case video:
                    return "[视频]";
                case file:
                    return "[文件]";
                case location:
                    return "[位置]";
                default:
                    return recent.getContent();
            }
        }

        private static String formatTime(long time) {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(time);
            Calendar now = Calendar.getInstance();
            // "Today" means the same year and day of year in the device's time zone, so a time
            // from this morning shows hours and minutes, and one from yesterday shows month and
            // day.
            boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
            return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
        }
    }
}
