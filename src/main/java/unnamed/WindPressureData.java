package unnamed; public class WindPressureData {}
