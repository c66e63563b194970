/*
 * Integer type codes for custom chat attachment kinds, numbered upward in steps of one starting
 * from one.
 */
package com.ralridor.susuan.student.session.extension;

public interface CustomAttachmentType {

    /**
     * 猜拳
     */
    int Guess = 0x01;
    /**
     * 阅后即焚
     */
    int SnapChat = Guess + 1;
    /**
     * 贴图
     */
    int Sticker = Guess + 2;
    int RTS = Guess + 3;

}
