/*
 * Holds the oil samples recorded for one piece of equipment as a serializable bean. It has an ID,
 * a name and a sample list. In that list, each OilContent carries the sensor values for one
 * sample. All arrays are stored and returned by reference without copying.
 */
package pritenix.webomt.oil;

import java.io.Serializable;

public class OilInfo implements Serializable
{
        private String EquipmentID;
        private String EquipmentName;

        // sample list
        private int[] SampleTime;
        private String[] Comments;
        private OilContent[] Samples;

        public String getEquipmentID()
        {
                return EquipmentID;
        }

        public String getEquipmentName()
        {
                return EquipmentName;
        }

        public int[] getSampleTime()
        {
                return SampleTime;
        }

        public String[] getComments()
        {
                return Comments;
        }

        public OilContent[] getSamples()
        {
                return Samples;
        }

        public void setEquipmentID(String EquipmentID)
        {
                this.EquipmentID = EquipmentID;
        }

        public void setEquipmentName(String EquipmentName)
        {
                this.EquipmentName = EquipmentName;
        }

        public void setSampleTime(int[] SampleTime)
        {
                this.SampleTime = SampleTime;
        }

        public void setComments(String[] Comments)
        {
                this.Comments = Comments;
        }

        public void setSamples(OilContent[] Samples)
        {
                this.Samples = Samples;
        }
}
