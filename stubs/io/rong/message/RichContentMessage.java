// Stand-in for RongCloud's rich content message (the stand-in chat only sends texts).
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class RichContentMessage extends RongIMClient.MessageContent {
}
