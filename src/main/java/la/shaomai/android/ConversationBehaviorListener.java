package la.shaomai.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
    final App app;
    ConversationBehaviorListener(App app){
        this.app=app;
    }
    /**
     * 当点击消息时执行。
     * @param context    上下文。
     * @param message    被点击的消息的实体信息。
     * @return           如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onClickMessage(Context context, RongIMClient.Message message) {

        // Location messages open LocationActivity1 with the message content. False is still
        // returned, so RongCloud's default click handling runs as well.
        if(message.getContent() instanceof LocationMessage){
            Intent intent = new Intent(context,LocationActivity1.class);
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        }
        Log.d("Begavior",message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    /**
     * 当点击用户头像后执行。
     * @param context                上下文。
     * @param conversationType       会话类型。
     * @param user                   被点击的用户的信息。
     * @return                       如果用户自己处理了点击后的逻辑，则返回 true， 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType, RongIMClient.UserInfo user) {
        // Returning true suppresses the default portrait handling, so a click is only logged.
        Log.d("Begavior",conversationType.getName() + ":" + user.getName());
        return true;
    }
}
