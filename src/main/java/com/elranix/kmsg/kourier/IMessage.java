/*
 * Contract for message identifiers that expose an integer ordinal.
 */
package com.elranix.kmsg.kourier;

public interface IMessage {
    public int ordinal();
}
