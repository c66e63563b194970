/*
 * Binds the views of the UserFragment layout to the fragment's fields, wires its clickable rows,
 * and clears those fields again. inject looks up each id through the ButterKnife Finder on the
 * given source, casts the result to the field's type and assigns it. Six ids are not stored at
 * all; each only gets a listener that forwards to target.onViewClicked, so one switch in the
 * fragment handles every row. reset nulls the nineteen view fields but leaves the listeners on the
 * views; the fragment calls inject in onCreateView and reset in onDestroyView.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.view.ImageBorder;

public class UserFragment$$ViewInjector {
    /**
     * The third argument of each lookup is a description of the member being filled, given to the
     * Finder so that an id it cannot find can be reported by name; the casts assume the layout
     * declares each id with the matching widget type, otherwise a ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final UserFragment target, Object source)
    {
        // A single local is reused for every lookup, because each view is only needed until it is
        // either assigned to a field or given a listener.
        View view = null;
        view = finder.findRequiredView(source, R.id.userHead, "field 'userHead'");
        target.userHead = (ImageBorder)view;
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = (TextView)view;
        view = finder.findRequiredView(source, R.id.userSchool, "field 'userSchool'");
        target.userSchool = (TextView)view;
        view = finder.findRequiredView(source, R.id.leftMedal, "field 'leftMedal'");
        target.leftMedal = (ImageView)view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar)view;
        view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
        target.userScore = (TextView)view;
        view = finder.findRequiredView(source, R.id.rightMedal, "field 'rightMedal'");
        target.rightMedal = (ImageView)view;
        view = finder.findRequiredView(source, R.id.levelMedal01, "field 'levelMedal01'");
        target.levelMedal01 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.levelMedal02, "field 'levelMedal02'");
        target.levelMedal02 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.levelMedal03, "field 'levelMedal03'");
        target.levelMedal03 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.levelMedal04, "field 'levelMedal04'");
        target.levelMedal04 = (ImageView)view;
        view = finder.findRequiredView(source, R.id.nowBreakthroughStr, "field 'nowBreakthroughStr'");
        target.nowBreakthroughStr = (TextView)view;
        view = finder.findRequiredView(source, R.id.pkRate, "field 'pkRate'");
        target.pkRate = (TextView)view;
        view = finder.findRequiredView(source, R.id.pkWinCount, "field 'pkWinCount'");
        target.pkWinCount = (TextView)view;
        view = finder.findRequiredView(source, R.id.finishHomework, "field 'finishHomework'");
        target.finishHomework = (TextView)view;
        view = finder.findRequiredView(source, R.id.red, "field 'red'");
        target.red = (TextView)view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView)view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar)view;
        view = finder.findRequiredView(source, R.id.userMedal, "field 'userMedal'");
        target.userMedal = (ImageView)view;
        // The edit row is never kept in a field; once the listener holds target, the view itself
        // is no longer needed here.
        view = finder.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
        // target is declared final in the signature so these anonymous listeners can capture it;
        // every click passes the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.IntegralPrivilege, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.myMedal, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.about, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the stored fields are cleared, so the fragment's null checks on these views tell
     * whether the layout is still bound; the click listeners stay on the views, which go away with
     * the view hierarchy.
     */
    public static void reset(UserFragment target)
    {
        target.userHead = null;
        target.userName = null;
        target.userSchool = null;
        target.leftMedal = null;
        target.progressBar = null;
        target.userScore = null;
        target.rightMedal = null;
        target.levelMedal01 = null;
        target.levelMedal02 = null;
        target.levelMedal03 = null;
        target.levelMedal04 = null;
        target.nowBreakthroughStr = null;
        target.pkRate = null;
        target.pkWinCount = null;
        target.finishHomework = null;
        target.red = null;
        target.title = null;
        target.toolbar = null;
        target.userMedal = null;
    }
}
