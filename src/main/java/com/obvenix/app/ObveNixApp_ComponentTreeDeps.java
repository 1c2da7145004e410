/*
 * An empty final class with no members, holding no state or behavior.
 */
package com.obvenix.app;

public final class ObveNixApp_ComponentTreeDeps {
}
