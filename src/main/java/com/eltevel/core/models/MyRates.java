/*
 * ActiveAndroid model bound to the MyRates table, adding no fields of its own.
 */
package com.eltevel.core.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

@Table(name = "MyRates")
public class MyRates extends Model {
}
