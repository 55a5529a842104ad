// Stands in for the Easemob SDK options: the in-process chat store needs none.
package com.hyphenate.chat;

public class EMOptions {
}
