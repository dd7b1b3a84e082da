package net.torbeto

/**
 * Used to determine if a method call is a read or a write.
 */
public enum class CallType { Read, Write }
