/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvilin.lovephotos;

public class DataBindingTriggerClass {
}
