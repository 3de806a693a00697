/*
 * Contract for tag identifiers with an ordinal and a separate integer value.
 */
package com.elranix.kmsg.kourier;

public interface ITag {
    public int ordinal();
    public int intValue();
}
