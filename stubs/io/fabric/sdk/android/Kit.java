/* Stand-in for Fabric's Kit (the Fabric SDK is not served and its crash service has no function
 * offline): the base type of what Fabric.with is given. */
package io.fabric.sdk.android;

/**
 * Declares none of the abstract methods of Fabric's Kit, such as getIdentifier and getVersion.
 */
public abstract class Kit {
}
