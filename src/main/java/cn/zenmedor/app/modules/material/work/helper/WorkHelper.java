/*
 * Converts between string module keys, the integer type ids 0xa4 to 0xa8, and the values derived
 * from a type id: request parameters and a display title. Each method is a stateless static switch
 * that falls back to its initial value when nothing matches. The presenters call getId and
 * getCatId to fill their request parameters.
 */
package cn.zenmedor.app.modules.material.work.helper;

public class WorkHelper {

    /**
     * Maps the two-digit keys "01" to "05" to 0xa4 to 0xa8 in order, so "03" gives 0xa6 (166), and
     * any other key returns 0. Switching on a null String throws NullPointerException.
     */
    public static int getModuleId(String moduleId) {
        int typeId = 0;
        switch (moduleId) {
            case "01":
                typeId = 0xa4;
                break;

            case "02":
                typeId = 0xa5;
                break;

            case "03":
                typeId = 0xa6;
                break;

            case "04":
                typeId = 0xa7;
                break;

            case "05":
                typeId = 0xa8;
                break;

            default:
                ;
        }

        return typeId;
    }

    /**
     * Returns the same ids as getModuleId but is keyed by "works01" to "works05". For example,
     * "works05" gives 0xa8 (168), and anything else gives 0.
     */
    public static int getModuleId2(String moduleId) {
        int typeId = 0;
        switch (moduleId) {
            case "works01":
                typeId = 0xa4;
                break;

            case "works02":
                typeId = 0xa5;
                break;

            case "works03":
                typeId = 0xa6;
                break;

            case "works04":
                typeId = 0xa7;
                break;

            case "works05":
                typeId = 0xa8;
                break;

            default:
                ;
        }

        return typeId;
    }

    /**
     * The cases are written in decimal, and 164 to 168 are the same 0xa4 to 0xa8 ids, so 0xa6
     * (166) returns "07". Unmatched ids keep the initial string.
     */
    public static String getArtTypeCode(int typeId) {
        String worksTypeId = "";
        switch (typeId) {
            case 164:
                worksTypeId = "05";
                break;

            case 165:
                worksTypeId = "06";
                break;

            case 166:
                worksTypeId = "07";
                break;

            case 167:
                worksTypeId = "08";
                break;

            case 168:
                worksTypeId = "09";
                break;

            default:
                ;
        }

        return worksTypeId;
    }

    /**
     * Supplies the catId request parameter. Both 0xa6 and 0xa7 map to 0x40 (64), so this mapping
     * cannot be inverted, and unknown ids give 0.
     */
    public static int getCatId(int typeId) {
        int worksTypeId = 0;
        switch (typeId) {
            case 0xa4:
                worksTypeId = 0x5;
                break;

            case 0xa5:
            	worksTypeId = 0x41;
                break;

            case 0xa6:
            	worksTypeId = 0x40;
                break;

            case 0xa7:
                worksTypeId = 0x40;
                break;

            case 0xa8:
            	worksTypeId = 0x8;
                break;

            default:
                ;
        }

        return worksTypeId;
    }

    /**
     * Supplies the id sent to findChildArtTypeList.do. The ids 0xa4 to 0xa8 map to the consecutive
     * values 0x1c to 0x20 (28 to 32), so 0xa5 gives 29, and other ids give 0.
     */
    public static int getId(int typeId) {
        int worksTypeId = 0;
        switch (typeId) {
            case 0xa4:
                worksTypeId = 0x1c;
                break;

            case 0xa5:
                worksTypeId = 0x1d;
                break;

            case 0xa6:
                worksTypeId = 0x1e;
                break;

            case 0xa7:
                worksTypeId = 0x1f;
                break;

            case 0xa8:
                worksTypeId = 0x20;
                break;

            default:
        }

        return worksTypeId;
    }

    /**
     * Returns the display title for a type id. Unmatched ids keep the generic default title
     * assigned on the next line.
     */
    public static String getWorkTitle(int typeId) {
        String worksTypeId = "作品";
        switch (typeId) {
            case 0xa4:
                worksTypeId = "教师作品";
                break;

            case 0xa5:
                worksTypeId = "高分试卷";
                break;

            case 0xa6:
                worksTypeId = "大师作品";
                break;

            case 0xa7:
                worksTypeId = "国内名家作品";
                break;

            case 0xa8:
                worksTypeId = "其他经典作品";
                break;

            default:
                ;
        }

        return worksTypeId;
    }
}
