/*
 * Holds the integer settings of an online device setup, one private field per attribute with a
 * matching getter and setter, added to what DeviceSpecificSetupInfo provides. No method checks or
 * converts values; each setter stores its argument as given.
 */
package pritenix.webomt.data.setup;

/**
 * Class used to store setups for online devices
 *
 */

public class OnlineDeviceSetupInfo extends DeviceSpecificSetupInfo
{
   
  //Variables
  //Device depending values
  private int Delay = 0;
  private int Trigger = 0;
  private int FMaxEnvelop = 0;
  /**
   * Has no initializer, but as an int field it still starts at 0 like the others.
   */
  private int FMaxTimeSignal;
  private int FuEnvelop = 0;
  private int AvrgType = 0;
  private int Object = 0;
  private int Reduction = 0;
  private int AcDc = 0;
  private int HwIntegrator = 0;

  //getters
  //Device depending getters
  public int getDelay()
  {
    return Delay;
  }
  public int getTrigger()
  {
    return Trigger;
  }
  public int getFMaxEnvelop()
  {
    return FMaxEnvelop;
  }
  public int getFMaxTimeSignal()
  {
    return FMaxTimeSignal;
  }
  public int getFuEnvelop()
  {
    return FuEnvelop;
  }
  public int getAvrgType()
  {
    return AvrgType;
  }
  
  /**
   * Overrides the superclass accessor, so a read through a DeviceSpecificSetupInfo reference
   * returns this class's own Object field.
   */
  @Override
  public int getObject()
  {
    return Object;
  }  
  
  public int getReduction()
  {
    return Reduction;
  }
  
  public int getAcDc()
  {
    return AcDc;
  }
  
  public int getHwIntegrator()
  {
    return HwIntegrator;
  }  
      
  
  //setters
  //Device depending setters
  public void setDelay(int Delay)
  {
    this.Delay = Delay;
  }
  
  public void setTrigger(int Trigger)
  {
    this.Trigger = Trigger;
  }  
  
  public void setFMaxEnvelop(int FMaxEnvelop)
  {
    this.FMaxEnvelop = FMaxEnvelop;
  }   
  
  public void setFMaxTimeSignal(int FMaxTimeSignal)
  {
    this.FMaxTimeSignal = FMaxTimeSignal;
  }   
  
  public void setFuEnvelop(int FuEnvelop)
  {
    this.FuEnvelop = FuEnvelop;
  }

  public void setAvrgType(int AvrgType)
  {
    this.AvrgType = AvrgType;
  }
  
  /**
   * Paired with getObject above, both use this class's field rather than any state kept by the
   * superclass.
   */
  @Override
  public void setObject(int Object)
  {
    this.Object = Object;
  }  
  
  public void setReduction(int Reduction)
  {
    this.Reduction = Reduction;
  }
  
  public void setAcDc(int AcDc)
  {
    this.AcDc = AcDc;
  }
  
  public void setHwIntegrator(int HwIntegrator)
  {
    this.HwIntegrator = HwIntegrator;
  }    
}
