package cn.lorleto.taiyi.common.facade.search.rule;

import cn.lorleto.taiyi.common.facade.search.IColumn;
import cn.lorleto.taiyi.common.facade.search.IField;

/**
 * @return 字段规则
 */
public interface IFieldRule extends IField, IFieldGroup, IColumn {
}
