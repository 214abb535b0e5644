// Stand-in for RongCloud's image message (the stand-in chat only sends texts).
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class ImageMessage extends RongIMClient.MessageContent {
}
