/*
 * Checks how search fields resolve their database column and how range types map to and from JSON.
 * A column set on a FieldRule takes precedence. Without one, the camel-case field name is turned
 * into snake case. Each range type converts its values on read and converts them back on write.
 */
package cn.lorleto.taiyi.common.facade.search;

import static org.assertj.core.api.Assertions.assertThat;

import cn.lorleto.taiyi.common.facade.search.filter.DefaultLogicFilterField;
import cn.lorleto.taiyi.common.facade.search.range.AmtConvertRange;
import cn.lorleto.taiyi.common.facade.search.range.DateRange;
import cn.lorleto.taiyi.common.facade.search.range.SecondRange;
import cn.lorleto.taiyi.common.facade.search.rule.FieldRule;
import cn.lorleto.taiyi.common.facade.search.sort.LogicSortField;
import cn.lorleto.taiyi.common.facade.search.sort.SortField;

import com.fasterxml.jackson.databind.ObjectMapper;


import org.junit.jupiter.api.Test;

class SearchFieldsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void columnsComeFromTheRuleElseFromTheFieldName() {
        assertThat(new DefaultLogicFilterField("createTime", 1).getColumn()).isEqualTo("create_time");
        assertThat(new DefaultLogicFilterField("activityNoOfShop", 1).getColumn()).isEqualTo("activity_no_of_shop");
        // The priority is set but never asserted. Only the rule's column affects the results
        // below.
        FieldRule rule = new FieldRule();
        rule.setColumn("a.start_time");
        rule.setPriority(2);
        assertThat(new DefaultLogicFilterField("startTime", 1, rule).getColumn()).isEqualTo("a.start_time");
        assertThat(new LogicSortField(new SortField("endTime")).getColumn()).isEqualTo("end_time");
        assertThat(new LogicSortField(new SortField("endTime"), rule).getColumn()).isEqualTo("a.start_time");
    }

    @Test
    void rangesRoundTripThroughJson() throws Exception {
        AmtConvertRange amt = mapper.readValue("{\"lower\":\"12.34\",\"upper\":100}", AmtConvertRange.class);
        // Reading "12.34" stores 1234, the amount times 100, and writing divides by 100 again to
        // give 12.34. Both a quoted string and a bare number are accepted on input.
        assertThat(amt.getLower()).isEqualByComparingTo("1234");
        assertThat(mapper.writeValueAsString(amt)).isEqualTo("{\"lower\":12.34,\"upper\":100}");

        // DateRange holds epoch milliseconds as a Date, so 1000 and 2000 come back unchanged.
        DateRange date = mapper.readValue("{\"lower\":1000,\"upper\":2000}", DateRange.class);
        assertThat(date.getUpper().getTime()).isEqualTo(2000L);
        assertThat(mapper.writeValueAsString(date)).isEqualTo("{\"lower\":1000,\"upper\":2000}");

        // Seconds are read from milliseconds by whole division, so 1999 becomes 1 and is written
        // back as 1000, not 1999. 5000 becomes 5 and returns as 5000.
        SecondRange seconds = mapper.readValue("{\"lower\":1999,\"upper\":5000}", SecondRange.class);
        assertThat(seconds.getLower()).isEqualTo(1L);
        assertThat(mapper.writeValueAsString(seconds)).isEqualTo("{\"lower\":1000,\"upper\":5000}");
    }
}
