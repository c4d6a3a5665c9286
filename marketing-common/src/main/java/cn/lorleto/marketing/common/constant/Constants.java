/*
 * Shared string constants: Switch holds flag values "1" for on and "0" for off, and Common holds
 * ALL.
 */
package cn.lorleto.marketing.common.constant;

/**
 * 描述: 控制开关常量表
 * 尽量不频繁修改常量值
 *
 */
public interface Constants {


    /**
     * 全局控制开关
     */
   interface Switch {

       String ON = "1";

       String OFF = "0";

   }

   interface Common{
       String ALL="ALL";
   }
}
