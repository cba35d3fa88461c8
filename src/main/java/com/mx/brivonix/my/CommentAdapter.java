/*
 * Backs the list of the user's comments: it keeps MyCommentBean items in an in-memory list,
 * inflates rows once and reuses them through a CommentViewHolder stored as the row tag, and binds
 * each comment's avatar, name, time, like state, text with an optional reply suffix and the joke
 * it was posted on. updateComments is the only method here that changes the list, and each call
 * with a non-null batch ends in notifyDataSetChanged. Per-bind listeners (JokeOpenListener,
 * LikeClickListener) capture the bean and views so later clicks act on that row.
 * AppGlobals.saveFlowMode decides whether avatars are fetched and which picture size is requested.
 */
package com.mx.brivonix.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.ImageSize;
import com.mx.alsanix.bean.MyCommentBean;
import com.mx.util.TextUtil;
import com.mx.util.TimeFormatter;
import com.mx.tallavo.MxTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {

    /**
     * Package-visible so JokeOpenListener and LikeClickListener can reach the host's activity and
     * showJokeDetails.
     */
    com.mx.draberex.callback.MainActivityHub host;
    private Context context;
    /**
     * List order is display order; positions passed to getView index straight into it.
     */
    private ArrayList<MyCommentBean> comments;
    private ImageLoader imageLoader;

    /**
     * The context comes from the host's main activity, so the host must already have one when the
     * adapter is built.
     */
    public CommentAdapter(final com.mx.draberex.callback.MainActivityHub host) {
        this.host = host;
        this.context = this.host.getMainActivity();
        this.comments = new ArrayList<MyCommentBean>();
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getComment(position);
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to size-1.
     */
    private MyCommentBean getComment(final int position) {
        return comments.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when updateComments reorders items.
     */
    @Override
    public final long getItemId(final int p) {
        return p;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        CommentViewHolder holder;

        // A recycled row is reused only if it carries a holder; otherwise a fresh row is inflated.
        if (row != null && row.getTag() != null) {
            holder = CommentViewHolder.class.cast(row.getTag());
        } else {
            // Inflated without a parent, so layout params on the XML root are not applied.
            row = LayoutInflater.from(context).inflate(R.layout.my_user_comment_list_item, null);

            holder = new CommentViewHolder(this);

            // Child lookups are scoped to their sub-layouts, which keeps ids unique within each
            // group.
            RelativeLayout userLayout = (RelativeLayout) row.findViewById(R.id.comment_user);
            holder.avatarView = (ImageView) userLayout.findViewById(R.id.comment_avatar);
            holder.nameView = (TextView) userLayout.findViewById(R.id.comment_name);
            holder.timeView = (TextView) userLayout.findViewById(R.id.comment_time);
            holder.likeLayout = (LinearLayout) userLayout.findViewById(R.id.comment_like_layout);
            holder.likeIcon = (ImageView) holder.likeLayout.findViewById(R.id.comment_like_icon);
            holder.likeCountView = (TextView) holder.likeLayout.findViewById(R.id.comment_like_count);

            holder.contentView = (MxTextView) row.findViewById(R.id.comment_content);

            holder.jokeLayout = (LinearLayout) row.findViewById(R.id.joke_layout);
            holder.jokeTitleView = (MxTextView) holder.jokeLayout.findViewById(R.id.joke_title);
            holder.picLayout = holder.jokeLayout.findViewById(R.id.joke_pic);
            holder.picView = (ImageView) holder.picLayout.findViewById(R.id.joke_pic_image);
            holder.gifView = (ImageView) holder.picLayout.findViewById(R.id.joke_pic_gif_new);
            holder.statsLayout = holder.jokeLayout.findViewById(R.id.joke_stats);
            holder.jokeTimeView = (TextView) holder.statsLayout.findViewById(R.id.joke_time);
            holder.jokeGoodView = (TextView) holder.statsLayout.findViewById(R.id.joke_good);
            holder.jokeBadView = (TextView) holder.statsLayout.findViewById(R.id.joke_bad);
            holder.jokeCommentView = (TextView) holder.statsLayout.findViewById(R.id.joke_comment_number);
            // The holder is stored as the tag so the next bind of this row skips all the lookups.
            row.setTag(holder);
        }

        // The first row gets its own background, every other row the shared one.
        if (position == 0) {
            row.setBackgroundResource(R.drawable.my_content_bg_single);
        } else {
            row.setBackgroundResource(R.drawable.my_content_bg);
        }

        final MyCommentBean comment = getComment(position);

        com.mx.draberex.callback.JokeItemOperator callback = new CommentAdapterListener(this);

        //AVATAR
        if (!AppGlobals.saveFlowMode) {
            // Default avatar covers loading, empty URI and failure; resetViewBeforeLoading clears
            // the avatar left by the previous comment on a reused row; corners rounded by 5.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_avatar)
                    .showImageForEmptyUri(R.drawable.default_avatar)
                    .showImageOnFail(R.drawable.default_avatar)
                    .resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
                    .build();
            // AvatarFadeListener adds the fade once the bitmap arrives.
            imageLoader.displayImage(comment.getUser_pic(), holder.avatarView, options, new AvatarFadeListener(this));
        } else {
            holder.avatarView.setImageResource(R.drawable.default_avatar);
        }

        holder.nameView.setText(comment.getUser_name());
        // Pattern month-day hour:minute with no year, formatted in the default time zone; a new
        // formatter is made on each bind.
        holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(comment.getCreate_time()));

        // Light 1 means the comment can still be liked; LikeClickListener sets it to 0 after a
        // like, which this branch then shows as the inactive icon and colour.
        if (comment.getLight() == 1) {
            holder.likeLayout.setEnabled(true);
            holder.likeIcon.setImageResource(R.drawable.comment_item_like);
            holder.likeCountView.setTextColor(context.getResources().getColor(R.color.comment_like_active_text));
        } else {
            holder.likeLayout.setEnabled(false);
            holder.likeIcon.setImageResource(R.drawable.comment_item_dislike);
            holder.likeCountView.setTextColor(context.getResources().getColor(R.color.comment_like_inactive_text));
        }
        // Appending an empty string turns the int count into text.
        holder.likeCountView.setText(comment.getGood() + "");


        //CONTENT
        int replyUserLength = -1;
        // Stays empty when there is no reply, so the content is shown alone.
        String replyUserContent = "";

        if (!TextUtils.isEmpty(comment.getReply_content())) {
            // Suffix layout is newline, the two-character reply word, the reply user's name, a
            // full-width colon, then the reply text.
            replyUserContent = "\n" + "回复" + comment.getReply_user_name() + "：" + comment.getReply_content();
            if (!TextUtils.isEmpty(comment.getReply_user_name())) {
                replyUserLength = comment.getReply_user_name().length();
            }
        }
        // Equals the length of the cleaned content. Example: content "hello" (5) and suffix
        // "\n回复Bob：hi" (9) give 14 - 9 = 5.
        int commentContentStart = (TextUtil.cleanText(comment.getContent()) + replyUserContent).length() - replyUserContent.length();
        // Adding 3 skips the newline and the two-character reply word, landing on the name: 5 + 3
        // = 8 in the example above.
        int replyUserStart = commentContentStart + 3;
        // Stays -1 when the reply user name is empty, which passes no highlight end; with name
        // "Bob" it becomes 8 + 3 = 11, covering exactly the name.
        int replyUserEnd = -1;
        if (replyUserLength != -1) {
            replyUserEnd = replyUserStart + replyUserLength;
        }
        // An empty content blanks the view even when a reply exists, so the reply suffix is not
        // shown on its own.
        if (!TextUtils.isEmpty(comment.getContent())) {
            // If styling throws, the stack trace is printed and setText is skipped, so the view
            // keeps its earlier text.
            try {
                holder.contentView.setText(TextUtil.styleHighlightedText(context,
                        holder.contentView,
                        TextUtil.cleanText(comment.getContent()) + replyUserContent,
                        true,
                        replyUserStart,
                        replyUserEnd));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.contentView.setText("");
        }

        //JOKE
        if (comment.getStatus() == 0 || comment.getStatus() == 1) {
            // Resolution order: anonymous flag 1 gives the anonymous label, an empty joke author
            // also gives it, and an author equal to the comment writer gives the "me" label.
            String userName;

            if (comment.getAnonymous() == 1) {
                userName = host.getMainActivity().getString(R.string.joke_anomymous);
            } else {
                userName = comment.getJoke_user_name();
                if (TextUtils.isEmpty(userName)) {
                    userName = host.getMainActivity().getString(R.string.joke_anomymous);
                } else {
                    if (userName.equals(comment.getUser_name())) {
                        userName = context.getString(R.string.comment_joke_me);
                    }
                }
            }
            // Title is the resolved name, a full-width colon, then the cleaned joke text.
            holder.jokeTitleView.setText(TextUtil.styleText(host.getMainActivity(),
                    holder.jokeTitleView,
                    userName + "：" + TextUtil.cleanText(comment.getJoke_content())));

            holder.statsLayout.setVisibility(View.VISIBLE);
            holder.jokeTimeView.setText(TimeFormatter.format(comment.getJoke_time()));
            holder.jokeGoodView.setText(comment.getJoke_good() + "");
            holder.jokeBadView.setText(comment.getJoke_bad() + "");
            holder.jokeCommentView.setText(comment.getJoke_comment_num() + "");

            // The listener captures this bean, so a click opens the joke bound at this time.
            holder.jokeLayout.setOnClickListener(new JokeOpenListener(this, comment));
        } else {
            // Any status other than 0 or 1 shows only the coloured cannot-read label.
            String userNamePrefix = host.getMainActivity().getString(R.string.joke_cannot_read);
            SpannableStringBuilder userNameStyle = new SpannableStringBuilder(userNamePrefix);
            userNameStyle.setSpan(new ForegroundColorSpan(host.getMainActivity().getResources().getColor(R.color.joke_item_title)),
                    0,
                    userNamePrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.jokeTitleView.setText(userNameStyle);
            holder.statsLayout.setVisibility(View.GONE);
            // Clearing the listener stops a reused row from opening the joke of the comment it
            // showed before.
            holder.jokeLayout.setOnClickListener(null);
        }

        // A picture is shown only for joke type 1 with a readable status and a non-null path;
        // everything else hides the picture area.
        if (comment.getJoke_type() == 1 && (comment.getStatus() == 0 || comment.getStatus() == 1) && comment.getJoke_pic_path() != null) {
            holder.picLayout.setVisibility(View.VISIBLE);

            // These are the badge's existing params, mutated in place, so the margin set here
            // stays on the reused row.
            RelativeLayout.LayoutParams gifParams = (RelativeLayout.LayoutParams) holder.gifView.getLayoutParams();
            // The badge margin and image size both depend on saveFlowMode, which also picks the
            // SMALL or NORMAL image size.
            if (AppGlobals.saveFlowMode) {
                gifParams.setMargins((int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_wrap_width_new), 0, 0, 0);
            } else {
                gifParams.setMargins((int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_wrap_width2), 0, 0, 0);
            }

            int picWidth, picHeightConstant;
            // The width is fixed per mode; the height constant is the cap used for long pictures.
            if (AppGlobals.saveFlowMode) {
                picWidth = (int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_image_width_new);
                picHeightConstant = (int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_image_height_new);
            } else {
                picWidth = (int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_image_width2);
                picHeightConstant = (int) host.getMainActivity().getResources().getDimension(R.dimen.joke_pic_image_height2);
            }

            int picHeight = 0;
            // Scales the picture height to the fixed width, keeping the aspect ratio. Example:
            // width 300 and a 600x1200 picture give 300 * 1200 / 600 = 600. A zero width or height
            // leaves 0, which avoids dividing by zero.
            if (comment.getJoke_pic_width() != 0 && comment.getJoke_pic_height() != 0) {
                picHeight = picWidth * comment.getJoke_pic_height() / comment.getJoke_pic_width();
            }

            //GIF
            if (comment.getJoke_pic_file().endsWith(".gif")) {
                if (holder.gifView.getVisibility() == View.GONE) {
                    holder.gifView.setVisibility(View.VISIBLE);
                }
                holder.gifView.setImageResource(R.drawable.broad_gif);
            } else if (picHeight > picHeightConstant) {
                holder.gifView.setImageResource(R.drawable.broad_long_pic);
                if (holder.gifView.getVisibility() == View.GONE) {
                    holder.gifView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.gifView.getVisibility() == View.VISIBLE) {
                    holder.gifView.setVisibility(View.GONE);
                }
            }

            int imageViewHeight;
            // Caps the view height. Example: cap 400 and scaled 600 give a 400-high view with the
            // long badge; an unknown size gives a 0-high view.
            if (picHeight > picHeightConstant) {
                imageViewHeight = picHeightConstant;
            } else {
                imageViewHeight = picHeight;
            }
            // Fresh params on every bind replace whatever size the reused view had before.
            RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(picWidth, imageViewHeight);
            picParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            picParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.picView.setLayoutParams(picParams);

            // Placeholder for loading, empty and failure, reset on reuse, memory and disk caching,
            // EXIF orientation applied, and a 200 ms fade displayer, which PicFadeListener follows
            // with its own fade.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.joke_pic_deafult_icon_new)
                    .showImageForEmptyUri(R.drawable.joke_pic_deafult_icon_new)
                    .showImageOnFail(R.drawable.joke_pic_deafult_icon_new)
                    .resetViewBeforeLoading().cacheInMemory().cacheOnDisc().considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(200))
                    .build();

            // Save-flow mode asks for the small image, otherwise the normal one.
            String url = AppConfig.buildImageUrl(comment.getJoke_pic_path(), AppGlobals.saveFlowMode ? ImageSize.SMALL : ImageSize.NORMAL, comment.getJoke_pic_file());
            imageLoader.displayImage(url, holder.picView, options, new PicFadeListener(this));
        } else {
            // Hides the picture area, badge included, for text jokes and unreadable ones.
            holder.picLayout.setVisibility(View.GONE);
        }

        // The like listener receives this row's current icon and count views, along with the bean
        // and position.
        ImageView icon = holder.likeIcon;
        TextView count = holder.likeCountView;

        //LIKE
        holder.likeLayout.setOnClickListener(new LikeClickListener(this, comment, position, icon, count));

        return row;
    }

    /**
     * A true flag replaces the whole list with the batch. A false flag merges: each batch item
     * already present, by MyCommentBean.equals, is removed and then appended at the end. Example:
     * [A, B, C] merged with [B, D] gives [A, C, B, D]. A null batch changes nothing and sends no
     * notification.
     */
    public final void updateComments(final boolean flag, final ArrayList<MyCommentBean> batch) {
        if (batch != null) {
            if (flag) {
                comments.clear();
            }
            for (MyCommentBean comment : batch) {
                if (flag) {
                    comments.add(comment);
                } else {
                    if (comments.contains(comment)) {
                        comments.remove(comment);
                    }
                    comments.add(comment);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * True only when no comment has been loaded or the last replacing batch was empty.
     */
    public final boolean isDataEmpty() {
        return comments.size() == 0;
    }
}
