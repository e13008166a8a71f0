// Stand-in for WorldGuard's DefaultFlag: the flags that a region may deny.
package com.sk89q.worldguard.protection.flags;

public enum DefaultFlag {
	PVP
}
