/*
 * Empty marker interface extended by service interfaces such as DateService.
 */
package cn.braravik.common.service;

public abstract interface BaseService {

}
