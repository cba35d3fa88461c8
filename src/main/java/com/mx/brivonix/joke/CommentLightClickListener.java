/*
 * Lights a comment at most once per device. Lit ids are kept as one comma-joined string in the
 * pref_haha preferences, and a comment already listed there or marked unable is refused with a
 * toast. Otherwise the request is sent, the count and icon change at once, and the id is appended
 * to the stored string.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.LightRequest;
import com.mx.util.ClickGuard;
import com.mx.tallavo.FlipImageView;
import com.umeng.analytics.MobclickAgent;

final class CommentLightClickListener implements View.OnClickListener{
    final FlipImageView flipView;
    final CommentBean comment;
    final int position;
    final CommentAdapter adapter;
    final TextView countView;

    CommentLightClickListener(CommentAdapter adapter,CommentBean comment,int position,FlipImageView flipView,TextView countView){
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.flipView = flipView;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        if (!ClickGuard.isFastClick()){
            SharedPreferences sharedPreferences =  adapter.mHub.getMainActivity().getSharedPreferences("pref_haha", Context.MODE_PRIVATE);
            String litCommentIds =   sharedPreferences.getString("light_comment_id","");
            boolean alreadyLit = false;
            // The stored form is ", 5, 12". Adding a trailing ", " puts commas on both sides of
            // every id, the last one included. So id 12 matches ", 12, ", while id 2 does not
            // match inside 12.
            if ((litCommentIds + ", ").contains(", " + comment.getId() + ", ")){
                alreadyLit = true;
            }
            if (comment.getAble() == 0 || alreadyLit){
                Toast.makeText(view.getContext(),R.string.light_repeat,Toast.LENGTH_SHORT).show();
            }else{
                MobclickAgent.onEvent(adapter.mHub.getMainActivity(), "event_light");
                JokeApi.lightComment(view.getContext(),(new LightRequest(comment.getId(),comment.getUser_id(),comment.getCorreJokeId())),new CommentLightResponseHandler(adapter, view.getContext(), position));
                comment.setLight(comment.getLight() + 1);
                // Able 0 is the same flag tested above, so a second tap on this comment is refused
                // even before the preferences are read again.
                comment.setAble(0);
                adapter.mComments.put(comment.getId(),comment);
                if (comment.getAble() == 0){
                    flipView.flipAnimated();
                    countView.setTextColor(adapter.mHub.getMainActivity().getResources().getColor(R.color.jokelight));
                    countView.setText(comment.getLight() + "");
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Appends rather than replaces, so the string grows by one entry per lit comment;
                // commit writes synchronously before onClick returns.
                editor.putString("light_comment_id",litCommentIds+ ", "+ comment.getId());
                editor.commit();
            }

        }
    }


}
