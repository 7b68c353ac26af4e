/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrodor.ereader;

public class DataBindingInfo {

}
