package unnamed; public class HourlyForecast extends CurrentWeather {}
