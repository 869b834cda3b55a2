/*
 * Empty base class, extended by AdsConfig, declaring no fields or methods.
 */
package com.eltevel.core.models.config;

public class ResponseBase {
}
