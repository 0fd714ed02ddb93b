package unnamed; public class CurrentWeather {}
