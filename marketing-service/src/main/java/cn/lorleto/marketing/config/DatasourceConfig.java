/*
 * Enables Spring transaction management and scans the rule and activity mapper packages for
 * MyBatis mappers. It also registers the MyBatis-Plus pagination interceptor so that paged queries
 * on those mappers are limited in SQL.
 */
package cn.lorleto.marketing.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
@MapperScan(basePackages = {"cn.lorleto.marketing.rule.mapper", "cn.lorleto.marketing.activity.mapper"})
public class DatasourceConfig {

    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }

}
