/*
 * Empty final class with a public constructor and no members.
 */
package com.mobile.xilibuy;

public final class ResourceTypes {
    public ResourceTypes() {
    }
}
