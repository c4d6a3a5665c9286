/*
 * Base contract for search fields: each one exposes only its name.
 */
package cn.lorleto.taiyi.common.facade.search;

/**
 * 所有字段
 */
public interface IField {

    String getName();
}
