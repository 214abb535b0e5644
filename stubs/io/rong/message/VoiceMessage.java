// Stand-in for RongCloud's voice message (the stand-in chat only sends texts).
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class VoiceMessage extends RongIMClient.MessageContent {
}
