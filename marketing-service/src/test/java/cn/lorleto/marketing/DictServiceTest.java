/*
 * Inserts dict rows of two types with JDBC and checks that DictService returns only the requested
 * type's entries, either as a key-to-value map or as a list, and an empty map for a type with no
 * rows.
 */
package cn.lorleto.marketing;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import cn.lorleto.marketing.rule.service.DictService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DictServiceTest extends ServiceTest {

    @Autowired
    private DictService dictService;

    @Test
    void mapsTheEntriesOfOneType() {
        jdbc.update("INSERT INTO dict (type, `key`, `value`) VALUES ('GENDER', 'M', '男'), ('GENDER', 'F', '女'), ('OTHER', 'X', 'x')");
        assertThat(dictService.mapByType("GENDER")).containsOnly(entry("M", "男"), entry("F", "女"));
        assertThat(dictService.listByType("OTHER")).hasSize(1);
        assertThat(dictService.mapByType("NONE")).isEmpty();
    }
}
