// Stand-in for the EaseMob chat SDK (vendor jar, not served): the body of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
}
