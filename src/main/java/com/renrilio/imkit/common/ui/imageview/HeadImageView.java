/*
 * An ImageView that clips its drawing to a centered circle and loads avatar addresses with
 * Picasso. The account and team helpers look up the address through NimUIKit's user info provider
 * or TeamDataCache. All of them go through loadAvatar, which falls back to a default drawable for
 * each kind of avatar.
 */
package com.renrilio.imkit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.squareup.picasso.Picasso;

/**
 * 圆形头像。Avatars are loaded from the user's (or team's) avatar address; without one the default
 * head is shown.
 */
public class HeadImageView extends AppCompatImageView {

    /**
     * Reused on every draw instead of allocating a new Path.
     */
    private final Path clipPath = new Path();

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载用户头像
     */
    public void loadBuddyAvatar(String account) {
        UserInfo userInfo = null;
        // With an empty account or no provider, userInfo stays null and the default head is shown.
        if (!TextUtils.isEmpty(account) && NimUIKit.getUserInfoProvider() != null) {
            userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        }
        loadAvatar(userInfo != null ? userInfo.getAvatar() : null, R.drawable.nim_avatar_default);
    }

    /**
     * 加载群头像
     */
    public void loadTeamIconByTeam(Team team) {
        loadAvatar(team != null ? team.getIcon() : null, R.drawable.nim_avatar_group);
    }

    public void loadTeamIcon(String teamId) {
        // On a cache miss, getTeamById makes a blocking SDK query.
        loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(teamId));
    }

    /**
     * An empty address shows defaultResId at once.
     */
    public void loadAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any pending load for this view, so an earlier request cannot later replace
            // the default image.
            Picasso.with(getContext()).cancelRequest(this);
            setImageResource(defaultResId);
        } else {
            // The default drawable shows while loading and again if the load fails.
            Picasso.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }

    public void resetImageView() {
        setImageBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's diameter is the shorter side. Example: a 120x80 view gets radius 40,
        // centered at (60, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to the image drawn by super.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
