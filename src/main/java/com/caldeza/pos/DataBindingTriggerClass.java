/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.caldeza.pos;

public class DataBindingTriggerClass {
}
