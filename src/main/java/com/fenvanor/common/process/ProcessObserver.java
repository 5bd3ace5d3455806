/*
 * Package-private interface with no members, implemented anonymously by ProcessLifecycleOwner.
 */
package com.fenvanor.common.process;

interface ProcessObserver {
}
